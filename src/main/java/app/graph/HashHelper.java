package app.graph;

import app.anim.ActionSyncHandler;
import app.anim.AnimationTask;
import app.anim.AnimationTrack;
import app.anim.ArchiveRecordTask;
import app.anim.ArrayCodec;
import app.anim.AttributeUpdateHandler;
import app.anim.BindingObjectAction;
import app.anim.BubbleSortPacket;
import app.anim.CameraState;
import app.anim.CounterEffect;
import app.anim.CountingSortPacket;
import app.anim.DialogAction;
import app.anim.EquipmentGrant;
import app.anim.EventRoute;
import app.anim.FlagCommand;
import app.anim.FlagToggleEffect;
import app.anim.GoodsAddHandler;
import app.anim.GuideStepTask;
import app.anim.InsertionSortPacket;
import app.anim.ItemUseHandler;
import app.anim.LabelNode;
import app.anim.MaskedValueEffect;
import app.anim.ModuleCallHandler;
import app.anim.QuickSortPacket;
import app.anim.RandomizedRadixTask;
import app.anim.RectAttribute;
import app.anim.RenderConfig;
import app.anim.ShellSortPacket;
import app.anim.SizeHeader;
import app.anim.SkinBatch;
import app.anim.SortedActionTask;
import app.anim.SortedNotifier;
import app.anim.SortedReplaceTask;
import app.anim.SortingEffect;
import app.anim.SortingTask;
import app.anim.SoundCue;
import app.anim.SpawnEffect;
import app.anim.StatUpdateHandler;
import app.anim.SwapSortPacket;
import app.anim.TextSource;
import app.anim.UnitTemplate;
import app.anim.ValueModifier;
import app.anim.ValueScaler;
import app.anim.ViewSyncTask;
import app.codec.BlockRule;
import app.codec.Context2;
import app.codec.ThumbnailFilter;
import app.timing.FillerSorter;
import app.timing.FlagCheckCondition;
import app.timing.SortedRecord;
import app.timing.TouchCondition;
import app.timing.ValueCondition;

/**
 * Type table of the level triggers (the script handler's context): a trigger stream names each
 * rule and filter by its index in ruleTypes or filterTypes. Add new entries at the end so stored
 * levels keep their meaning.
 */
public class HashHelper implements Context2 {
   /**
    * Index order is the stream format. Moving, removing or sorting in a new entry renumbers every
    * later type.
    */
   private Class[] ruleTypes = {
      TouchCondition.class,
      ValueCondition.class,
      FillerSorter.class,
      FlagCheckCondition.class,
      SortedRecord.class
   };
   /**
    * app.anim.Context2 has to be fully qualified because the imported Context2 is
    * app.codec.Context2. The list is alphabetical only up to now; a new type still goes at the
    * end.
    */
   private Class[] filterTypes = {
      ActionSyncHandler.class,
      AnimationTask.class,
      AnimationTrack.class,
      ArchiveRecordTask.class,
      ArrayCodec.class,
      AttributeUpdateHandler.class,
      BindingObjectAction.class,
      BubbleSortPacket.class,
      CameraState.class,
      app.anim.Context2.class,
      CounterEffect.class,
      CountingSortPacket.class,
      DialogAction.class,
      EquipmentGrant.class,
      EventRoute.class,
      FlagCommand.class,
      FlagToggleEffect.class,
      GoodsAddHandler.class,
      GuideStepTask.class,
      InsertionSortPacket.class,
      ItemUseHandler.class,
      LabelNode.class,
      MaskedValueEffect.class,
      ModuleCallHandler.class,
      QuickSortPacket.class,
      RandomizedRadixTask.class,
      RectAttribute.class,
      RenderConfig.class,
      ShellSortPacket.class,
      SizeHeader.class,
      SkinBatch.class,
      SortedActionTask.class,
      SortedNotifier.class,
      SortedReplaceTask.class,
      SortingEffect.class,
      SortingTask.class,
      SoundCue.class,
      SpawnEffect.class,
      StatUpdateHandler.class,
      SwapSortPacket.class,
      TextSource.class,
      UnitTemplate.class,
      ValueModifier.class,
      ValueScaler.class,
      ViewSyncTask.class
   };

   /**
    * A new rule of the type at the given index. An index outside the table throws, and so does
    * a type that cannot be made, so a bad stream stops the level load.
    */
   @Override
   public BlockRule findRule(short type) {
      // The short index must lie in 0..4 (for example 0 is TouchCondition and 4 is SortedRecord).
      // A negative or larger index throws ArrayIndexOutOfBoundsException, and a type that is no
      // BlockRule throws ClassCastException here, outside create's wrapping.
      return (BlockRule) create(ruleTypes[type]);
   }

   /**
    * A new filter of the type at the given index; fails like findRule.
    */
   @Override
   public ThumbnailFilter findFilter(short type) {
      // Valid indices are 0..44: ActionSyncHandler is 0 and ViewSyncTask is 44. Every call makes a
      // new object, so two triggers never share one filter.
      return (ThumbnailFilter) create(filterTypes[type]);
   }

   /**
    * newInstance needs an accessible no-argument constructor. A failing constructor is wrapped
    * together with the class name, so the load error names the type.
    */
   private static Object create(Class type) {
      try {
         return type.newInstance();
      } catch (Exception e) {
         throw new IllegalStateException("trigger part " + type.getName(), e);
      }
   }
}
