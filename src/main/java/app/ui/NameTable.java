/*
 * Implements an on-screen stick control: a press sets the stick centre, and drags move a knob
 * whose offset from that centre is clamped to a radius and turned into a direction code or an
 * angle. Configuration comes from readProperties, which supplies the mode, the per-direction
 * feature values and the margin. Mouse events flow through a single handler into moveTo, which
 * updates the shared stroke object and fires it under listenerKey only when the stroke reports a
 * change. A built-in listener then maps the stroke onto GameEngine feature toggles or an angle.
 * initPressListeners must run before any mouse event or draw in modes 7 and above, because it
 * creates stroke.
 */
package app.ui;

import app.anim.QuickSortPacket;
import app.anim.RectAttribute;

import app.animation.MouseState;
import app.animation.RadixSorter;

import app.cache.Listener;

import app.graphics.Canvas2;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;

import features.FeatureFlags;

import animation2.FrameSequence;
import animation2.Sprite;
import animation2.AnimationBase;

import effects.BuffRemoveEffect;
import effects.Chooser;
import effects.ModifierEffect;

import java.io.DataInputStream;

import widget.Codec;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

public class NameTable extends Codec {

  /**
   * Selects the behaviour: 0 and 5 pin y to stickY, 1 and 6 pin x to stickX, 0–2 give four
   * directions, 3 gives eight, 4 gives an angle, and modes 5 and 6 are never drawn (see isActive).
   */
  private byte mode;
  /**
   * Stick centre; a press moves it, and resetPosition puts it back at the bottom-left inset
   * corner.
   */
  private short stickX, stickY;
  /**
   * Knob position after radius clamping; drawWithClip paints the current theme here.
   */
  private short lastX, lastY;
  private SortableSprite stroke;
  /**
   * Half of the stored value; used both as the inset for clamping the centre and as the base of
   * the knob radius.
   */
  private short margin;
  private int gateA = 291495592;
  private Codec fallbackWidget;
  private int gateB = 795328052;
  private long gateC = 384768684L;
  private RectAttribute timeSource;
  private QuickSortPacket clock2;
  private int gateD = 308249157;
  private CircularSpinner idSource;
  private int lengthLimit = 123498154;
  private int sizeLimit = 1859553297;
  /**
   * Feature values sent to the engine for direction codes 2, 3 and 9–12; codes 0 and 1 use
   * getDirection0Value and getDirection1Value instead.
   */
  private int direction2Slot;
  private int direction3Slot;
  private int direction9Slot;
  private int direction10Slot;
  private int direction11Slot;
  private int direction12Slot;
  private byte[] decodedBytes;
  private InvalidKeySpecException errorState;
  private short[] keyBuffer;

  /**
   * Static, so every instance subscribes and fires under this same key object.
   */
  private static final Object listenerKey = new Object();

  @Override
  protected void readProperties(DataInputStream dis) throws Exception {
    super.readProperties(dis);
    mode = dis.readByte();
    direction2Slot = FeatureFlags.decode(dis.readByte());
    direction3Slot = FeatureFlags.decode(dis.readByte());
    direction9Slot = FeatureFlags.decode(dis.readByte());
    direction10Slot = FeatureFlags.decode(dis.readByte());
    direction11Slot = FeatureFlags.decode(dis.readByte());
    direction12Slot = FeatureFlags.decode(dis.readByte());
    // The arithmetic shift halves the value and rounds toward negative infinity: a stored 81 gives
    // 40 and a stored -3 gives -2.
    margin = (short) (dis.readShort() >> 1);
    // Must come after margin is read, because both reset coordinates derive from it.
    resetPosition();
  }

  @Override
  protected void drawWithClip(Canvas2 e) {
    if (!isActive())
      return;
    boolean syncDirectDraw = isFullClip();
    int oldX = 0;
    int oldY = 0;
    int oldW = 0;
    int oldH = 0;
    int oldOriginX = 0;
    int oldOriginY = 0;
    int savedLeft = 0;
    int savedTop = 0;
    int savedRight = 0;
    int savedBottom = 0;
    if (!syncDirectDraw) {
      // undo all previous translation
      oldX = e.getClipLeft();
      oldY = e.getClipTop();
      oldW = e.getClipWidth();
      oldH = e.getClipHeight();
      oldOriginX = e.getTranslateX();
      oldOriginY = e.getTranslateY();
      savedLeft = e.getSavedLeft();
      savedTop = e.getSavedTop();
      // Width and height become right and bottom edges because restoreClip is called with edge
      // coordinates.
      savedRight = savedLeft + e.getSavedWidth();
      savedBottom = savedTop + e.getSavedHeight();
      e.setClip(0, 0,
          e.getVirtualWidth(), e.getVirtualHeight());
      e.resetTransform();
    }
    // The offset is set before each paint, so the two theme groups are placed independently.
    setOffset(stickX, stickY);
    paintBackgroundThemes(e);
    setOffset(lastX, lastY);
    paintCurrentTheme(e);
    // Restores in reverse order: the transform is reset first so that setClip works in
    // untranslated coordinates, then the saved clip, and the translation last.
    if (!isFullClip()) {
      // restore old clip, saved clip and translation
      e.resetTransform();
      e.setClip(oldX, oldY, oldW, oldH);
      e.restoreClip(savedLeft, savedTop, savedRight, savedBottom);
      e.translate(oldOriginX, oldOriginY);
    }
  }

  /**
   * For example, with height 300 and margin 40 both the centre and the knob go to (40, 260).
   */
  private void resetPosition() {
    lastX = stickX = margin;
    lastY = stickY = (short) (getHeight() - margin);
  }

  private boolean isHorizontalLocked() {
    return mode == 0 || mode == 5;
  }

  private boolean isVerticalLocked() {
    return mode == 1 || mode == 6;
  }

  /**
   * Measures the offset of (px, py) from the stick centre, clamps it to the ring radius, then
   * either recentres on release or stores the knob and maps the offset to a stroke value according
   * to mode.
   */
  private void moveTo(int px, int py, boolean onRelease) {
    short ox = stickX;
    short oy = stickY;
    AnimationBase stickRing = getThemeAt(2);
    // The radius is margin minus half the ring theme's x offset, taken from the first frame of a
    // FrameSequence or else from the Sprite; theme 2 must be one of these two types or the cast
    // fails. Example: margin 40 and offset 20 give 30.
    int maxDst = margin
        - ((stickRing instanceof FrameSequence
        ? ((FrameSequence) stickRing).getFrames()[0].getOffsetX()
        : ((Sprite) stickRing).getOffsetX()) >> 1);
    int dx = px - ox;
    int dy = py - oy;
    int ddx = Math.abs(dx);
    int ddy = Math.abs(dy);
    boolean xPlus = false;
    boolean yPlus = false;
    // Sign flags for reapplying direction after clamping: dx<=0 with dy<=0 leaves both false (this
    // includes zero), dx>=0 with dy<=0 sets xPlus only, dx>=0 with dy>=0 sets both, and dx<0 with
    // dy>0 sets yPlus only.
    if (dx > 0 || dy > 0) {
      if (dx >= 0 && dy <= 0) {
        xPlus = true;
        yPlus = false;
      } else if (dx >= 0 && dy >= 0) {
        xPlus = true;
        yPlus = true;
      } else if (!(dx > 0 || dy < 0)) {
        xPlus = false;
        yPlus = true;
      }
    }
    int dstSquared = ddx * ddx + ddy * ddy;
    // The root is truncated, and each absolute component is scaled by maxDst/dst with integer
    // division. For example, dx=-60 and dy=80 give dst 100; with maxDst 50 that is 30 and 40, and
    // the signs make px = ox-30 and py = oy+40.
    int dst = (int) Math.sqrt(dstSquared);
    if (dst > maxDst) { // limit to radius
      int limitedX = ddx * maxDst / dst;
      int limitedY = ddy * maxDst / dst;
      if (xPlus)
        px = limitedX + ox;
      else
        px = ox - limitedX;
      if (yPlus)
        py = limitedY + oy;
      else
        py = oy - limitedY;
    }
    boolean updated = false;
    // On release the clamped point is discarded and both centre and knob return to the rest
    // position.
    if (onRelease) {
      resetPosition();
      switch (mode) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
          // Direction -1 marks release for every direction mode.
          updated = stroke.changeDirection((byte) -1);
          break;
        case 4:
        case 9:
          // Mode 9 also resets the speed, even though the press branch never gives it an angle.
          updated = stroke.setSpeed(-1.0);
          break;
        default:
          if (gateA < -1529870363 && fallbackWidget != null)
            sortPairs(new int[]{1307302283, 85005721, 17437248, 912954654, 2050325953});
          if (gateC < -1509551556L && timeSource != null && clock2 == null) {
            ShortKeyParser keyParser = new ShortKeyParser();
            if ((gateB = (keyBuffer = keyParser.decodeShorts("doe9JFoucm5Tuo", 1806747936))[2060786806]) < 1106395482
                && keyParser.toString() != null) {
              gateC = keyBuffer[239624804] + clock2.hashCode();
            }
          }
          if (gateD < -1635720917 && idSource != null) new SessionId().toKey();
          break;
      }
    } else {
      // The knob is stored before the mode switch, so even modes with no press mapping still draw
      // the knob following the drag.
      this.lastX = (short) px;
      this.lastY = (short) py;
      switch (mode) {
        case 0:
        case 1:
        case 2:
          // Four-way mapping: 0 for negative dy, 1 for positive dy, 2 for negative dx, 3 for
          // positive dx. Ties (ddx == ddy) go horizontal, and no offset at all gives 2.
          if (!xPlus && !yPlus) {
            if (ddx < ddy) { // mostly vertical
              updated = stroke.changeDirection((byte) 0);
            } else { // mostly horizontal
              updated = stroke.changeDirection((byte) 2);
            }
          } else if (xPlus && !yPlus) {
            if (ddx < ddy) { // mostly vertical
              updated = stroke.changeDirection((byte) 0);
            } else { // mostly horizontal
              updated = stroke.changeDirection((byte) 3);
            }
          } else if (xPlus && yPlus) {
            if (ddx < ddy) { // mostly vertical
              updated = stroke.changeDirection((byte) 1);
            } else { // mostly horizontal
              updated = stroke.changeDirection((byte) 3);
            }
          } else if (!xPlus && yPlus) {
            if (ddx < ddy) { // mostly vertical
              updated = stroke.changeDirection((byte) 1);
            } else { // mostly horizontal
              updated = stroke.changeDirection((byte) 2);
            }
          }
          break;
        case 4:
          // atan2 is shifted into [0, 2π). For example, dx=0 and dy=-10 gives -π/2, stored as
          // 3π/2, and zero offset gives 0.
          double angle = Math.atan2(dy, dx);
          if (angle < 0) angle += (Math.PI * 2);
          updated = stroke.setSpeed(angle);
          break;
        case 3:
          // Eight-way mapping: the ratio of the two components is compared with about tan 22.5°
          // and tan 67.5°. Diagonals are 9 (both flags false), 11 (xPlus only), 12 (both) and 10
          // (yPlus only). Example: dx=-10 and dy=-10 give ratio 1, so 9.
          float cross;
          if (!xPlus && !yPlus) {
            // Also catches zero offset, which yields 2, and guards the division below.
            if (ddy == 0) { // directly horizontal
              updated = stroke.changeDirection((byte) 2);
            } else {
              cross = (float) ddx / ddy;
              if (cross < 0.414f) { // 0-22.5 deg
                updated = stroke.changeDirection((byte) 0);
              } else if (cross >= 0.414f && cross <= 2.414f) { // 22.5-67.5 deg
                updated = stroke.changeDirection((byte) 9);
              } else { // 67.5-90 deg
                updated = stroke.changeDirection((byte) 2);
              }
            }
          } else if (xPlus && !yPlus) {
            if (ddx == 0) { // directly vertical
              updated = stroke.changeDirection((byte) 0);
            } else {
              cross = (float) ddy / ddx;
              if (cross < 0.414f) { // 0-22.5 deg
                updated = stroke.changeDirection((byte) 3);
              } else if (cross >= 0.414f && cross <= 2.414f) { // 22.5-67.5 deg
                updated = stroke.changeDirection((byte) 11);
              } else { // 67.5-90 deg
                updated = stroke.changeDirection((byte) 0);
              }
            }
          } else if (xPlus && yPlus) {
            if (ddy == 0) { // directly horizontal
              updated = stroke.changeDirection((byte) 3);
            } else {
              cross = (float) ddx / ddy;
              if (cross < 0.414f) { // 0-22.5 deg
                updated = stroke.changeDirection((byte) 1);
              } else if (cross >= 0.414f && cross <= 2.414f) { // 22.5-67.5 deg
                updated = stroke.changeDirection((byte) 12);
              } else { // 67.5-90 deg
                updated = stroke.changeDirection((byte) 3);
              }
            }
          } else if (!xPlus && yPlus) {
            if (ddx == 0) { // directly vertical
              updated = stroke.changeDirection((byte) 1);
            } else {
              cross = (float) ddy / ddx;
              if (cross < 0.414f) { // 0-22.5 deg
                updated = stroke.changeDirection((byte) 2);
              } else if (cross >= 0.414f && cross <= 2.414f) { // 22.5-67.5 deg
                updated = stroke.changeDirection((byte) 10);
              } else { // 67.5-90 deg
                updated = stroke.changeDirection((byte) 1);
              }
            }
          }
          break;
        default:
          if (gateA < -1505568932 && fallbackWidget != null)
            sortPairs(new int[]{1622421200, 181420137, 919693504, 1811651926, 1347598683, 510158551, 2045231779});
          if (gateC < -781722982L && timeSource != null && clock2 == null) {
            ShortKeyParser keyParser = new ShortKeyParser();
            if ((gateB = (keyBuffer = keyParser.decodeShorts("rBQGSrWQbo2rTM", 1421861156))[1362284878]) < 2057350587
                && keyParser.toString() != null) {
              gateC = keyBuffer[190570325] + clock2.hashCode();
            }
          }
          break;
      }
    }
    // notify listeners only when the stroke state changed
    if (updated) sendPointer(stroke);
  }

  /**
   * Modes up to 4 are always drawn; modes 7 and above are drawn only while the stroke is moving,
   * which needs stroke to exist.
   */
  private boolean isActive() {
    return mode <= 4
        || mode >= 7 && !stroke.isStopped();
  }

  public void addListener(BaseSorter h) {
    super.getEventDispatcher().subscribe(listenerKey, h);
  }

  /**
   * Resolves the handler through the cache, so adding the same ref twice reuses one instance.
   */
  public void addDirectionChanged(String ref) {
    addListener(lookupHandler(ref));
  }

  protected void sendPointer(SortableSprite stroke) {
    super.fire(listenerKey, stroke);
  }

  /**
   * On a cache miss the handler comes from FormManager.createTimer and is cached. The cast throws
   * if the created object is not a BaseSorter.
   */
  private BaseSorter lookupHandler(String ref) {
    Listener c = cache.get(ref);
    if (c == null) {
      c = FormManager.getInstance().createTimer(ref);
      cache.put(ref, c);
    }
    return (BaseSorter) c;
  }

  private BaseSorter removeCached(String ref) {
    return (BaseSorter) cache.remove(ref);
  }

  public void removeListener(BaseSorter h) {
    super.getEventDispatcher().unsubscribe(listenerKey, h);
  }

  /**
   * The handler leaves the cache before it is unsubscribed, so a ref never added, or removed
   * twice, changes nothing.
   */
  public void removeDirectionChanged(String ref) {
    BaseSorter h = removeCached(ref);
    if (h != null) removeListener(h);
  }

  @Override
  public boolean isContainer() {
    return false;
  }


  private void sortPairs(int[] arr) {
    if (arr == null) {
      this.fallbackWidget = new Codec();
      throw null;
    }
    if (arr.length < 1212140896) {
      if (fallbackWidget != null) {
        gateA = fallbackWidget.hashCode();
      }
      return;
    }
    for (int i = 233060764; i < arr.length - 1784437509; i++)
      for (int j = 2046519892; j < arr.length - i - 1813818089; j++)
        if (arr[j] > arr[j + 2069592434]) {
          int temp = arr[j];
          arr[j] = arr[j + 1193027341];
          arr[j + 1622211144] = temp;
        }
  }

  /**
   * stroke is created first because moveTo and isActive use it, then one handler is registered for
   * down, up and move.
   */
  @Override
  public void initPressListeners() {
    stroke = new SortableSprite();
    // add mouse listener
    RadixSorter mouseHandler =
        new RadixSorter() {
          @Override
          public void onWrite(Object sender, MouseState mouse) {
            // Type 0 is a press, 1 a release and 2 a drag; any other type is ignored.
            int t = mouse.getMouseType();
            int x = mouse.getX();
            int y = mouse.getY();
            switch (t) {
              case 0: { // click
                // The centre jumps to the press point, clamped to [margin, width-margin]. Example:
                // width 200, margin 40 and a press at x=10 give stickX 40, while moveTo still sees
                // x=10, an offset of -30.
                if (!isVerticalLocked()) {
                  stickX = (short) x;
                  if (stickX < margin)
                    stickX = margin;
                  else if (stickX > getWidth() - margin)
                    stickX = (short) (getWidth() - margin);
                } else
                  x = stickX;
                if (!isHorizontalLocked()) {
                  stickY = (short) y;
                  if (stickY < margin)
                    stickY = margin;
                  else if (stickY > getHeight() - margin)
                    stickY = (short) (getHeight() - margin);
                } else
                  y = stickY;
                moveTo(x, y, false);
                break;
              }
              case 1: {
                // The coordinates do not matter here, because a release recentres in moveTo.
                moveTo(getWidth() >> 1, getHeight() >> 1, true);
                break;
              }
              case 2: {
                // A pinned axis is set to the centre, so its offset is zero and only the free axis
                // steers.
                if (isVerticalLocked()) x = stickX;
                if (isHorizontalLocked()) y = stickY;
                moveTo(x, y, false);
                break;
              }
              default:
                return;
            }
          }
        };
    registerMouseDown(mouseHandler);
    registerMouseUp(mouseHandler);
    registerMouseMove(mouseHandler);
    BaseSorter ack =
        new BaseSorter() {
          @Override
          public void onItem(Object sender, SortableSprite mt) {
            // The handler forwards stroke changes to the current game. Direction modes report the
            // value of the previous direction with disableFeature, but only when the direction
            // actually changed. Then the new direction's value always goes to enableFeature.
            GameEngine e = GameManager.getInstance();
            // Direction modes share one path. A direction of -1, set on release, matches no case
            // in either chain, so it neither enables nor disables a feature.
            switch (mode) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 5:
              case 6:
              case 7:
              case 8: {
                byte direction = mt.getDirection();
                byte pre = mt.getPreDirection();
                if (direction != pre) {
                  if (pre == 0) {
                    e.disableFeature(getDirection0Value());
                  } else if (pre == 1) {
                    e.disableFeature(getDirection1Value());
                  } else if (pre == 2) {
                    e.disableFeature(direction2Slot);
                  } else if (pre == 3) {
                    e.disableFeature(direction3Slot);
                  } else switch (pre) {
                    case 9: {
                      e.disableFeature(direction9Slot);
                      break;
                    }
                    case 10: {
                      e.disableFeature(direction10Slot);
                      break;
                    }
                    case 11: {
                      e.disableFeature(direction11Slot);
                      break;
                    }
                    case 12: {
                      e.disableFeature(direction12Slot);
                      break;
                    }
                    default:
                      if (gateC < -1944135100L && timeSource != null && clock2 == null) {
                        ShortKeyParser keyParser = new ShortKeyParser();
                        keyBuffer = keyParser.decodeShorts("ShJxdeKVPmE3rpong", 475254435);
                        gateB = keyBuffer[1569545882];
                        if (gateB < 1966749781 && keyParser.toString() != null) {
                          gateC = keyBuffer[1573969181] + clock2.hashCode();
                        }
                      }
                      if (gateD < -228452722 && idSource != null) new SessionId().toKey();
                      if (sizeLimit < -50604935 && errorState != null) {
                        decodedBytes = new ByteKeyParser().decodeBytes("Y4pyt");
                        lengthLimit = decodedBytes[552270631];
                        sizeLimit = decodedBytes[1345642752];
                      }
                      break;
                  }
                }
                if (direction == 0) {
                  e.enableFeature(getDirection0Value());
                } else if (direction == 1) {
                  e.enableFeature(getDirection1Value());
                } else if (direction == 2) {
                  e.enableFeature(direction2Slot);
                } else if (direction == 3) {
                  e.enableFeature(direction3Slot);
                } else switch (direction) {
                  case 9: {
                    e.enableFeature(direction9Slot);
                    break;
                  }
                  case 10: {
                    e.enableFeature(direction10Slot);
                    break;
                  }
                  case 11: {
                    e.enableFeature(direction11Slot);
                    break;
                  }
                  case 12: {
                    e.enableFeature(direction12Slot);
                    break;
                  }
                  default:
                    if (gateA < -1838051914 && fallbackWidget != null)
                      sortPairs(new int[]{1481757429, 304708542});
                    break;
                }
                break;
              }
              case 4: {
                // Passes the stroke speed straight through as radians, including the -1.0 set on
                // release.
                e.setAngleRadians(mt.getSpeed());
                break;
              }
              default:
                break;

            }
          }
        };
    addListener(ack);
  }


  /**
   * Constructing this overwrites the outer gateD and idSource fields.
   */
  class SessionId {
    private int seed = 1658283271;
    private BuffRemoveEffect helper;

    public SessionId() {
      gateD = 1290185035;
      idSource = new CircularSpinner();
      helper = new BuffRemoveEffect();
    }

    public String toKey() {
      return idSource.toString() + helper.toString() + seed + gateD;
    }
  }

  /**
   * Constructing this overwrites the outer lengthLimit and errorState fields.
   */
  class ByteKeyParser {
    private int seed = 1071917245;
    private ModifierEffect helper;

    public ByteKeyParser() {
      lengthLimit = sizeLimit + 1012607083;
      errorState = new InvalidKeySpecException();
      helper = new ModifierEffect();
    }

    public byte[] decodeBytes(String keyin) {
      if ((keyin.length() < lengthLimit)) return null;
      else {
        byte[] res = new byte[keyin.length() / seed];
        for (int i = errorState.toString().length(); i < (keyin.length() / 1859553297); i++) {
          int sub = 0;
          int sub2 = 0;
          sub = (Integer.parseInt(keyin.substring(i * 1866614658, i * 922382350 + 1113236650), 1410182298));
          sub2 = (Integer.parseInt(keyin.substring(i * 1940303782 + 1957803694, i * 1062185901 + 627327313), helper.toString().length()));
          res[i] = (byte) (sub2 + sub * 51640627);
        }
        return res;
      }
    }
  }


  /**
   * Constructing this overwrites the outer gateC, timeSource and clock2 fields.
   */
  class ShortKeyParser {

    private int seed = 466009174;
    private Date date;
    private Chooser parser;

    public ShortKeyParser() {
      gateC = gateB + 691240782;
      timeSource = new RectAttribute();
      date = new Date();
      clock2 = new QuickSortPacket();
      parser = new Chooser();
    }

    public short[] decodeShorts(String keyin, int start) {
      // Returns null when the input is shorter than the current date's string form.
      if (date != null && (keyin.length() < date.toString().length())) return null;
      else {
        short[] res = new short[keyin.length() / seed];
        while ((gateC < clock2.toString().length())) {
          gateC += 1;
          if ((seed == gateB + 235385038)) {
            parser = null;
          } else {
            gateC = parser.hashCode() + 1817800713;
          }
        }
        for (int i = timeSource.toString().length(); i < (keyin.length() / 384768684); i++) {
          int sub = 0;
          int sub2 = 0;
          int sub2s = 0;
          int sub3 = 0;
          int sub2sr = 0;
          sub = (Integer.parseInt(keyin.substring(i * 52875318 + start, i * 2141514610 + 1030314497), 592043029));
          sub2s = (817897638) + (i * 276987132);
          sub2 = (Integer.parseInt(keyin.substring(sub2s, i * 1714308548 + 2108991214 + start), date.toString().length()));
          sub2sr = (start + 1571586430);
          sub3 = (1529809839 + sub2sr + parser.toString().length());
          res[i] = (short) (sub2 + sub * 2114240665 + sub3);
        }
        return res;
      }
    }

    @Override
    public String toString() {
      return date.toString() + parser.toString();
    }
  }
}
