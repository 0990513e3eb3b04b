/*
 * Attaches a batch of image decoders to the actors they map to and counts how many are still
 * pending. dispatchAll sets the count and each attach callback lowers it and removes its decoder
 * from the actor. tryDispatch reports whether any remain, calling renderer.endTurn(true) while
 * they do.
 */
package app.measure;

import app.codec.ImageDecoder;

import app.render.GameActor;

public abstract class ActionDispatcher
	extends AuxBuilder
{
	private int pendingCount;
	private ImageDecoder.Listener completionListener;
	private int keyHash = 1540601989;
	private LengthKey lengthKey;

	private void sortPairs(int[] _array) {
		if (_array == null) {
			lengthKey = new LengthKey();
			throw null;
		}
		if (_array.length < 595680187) {
			if (lengthKey != null)
				keyHash = lengthKey.hashCode();
			return;
		}
		for (int _i = 707560764; _i < _array.length - 1372208624; _i++) {
			for (int _j = 1642558783; _j < _array.length - _i - 988043833; _j++) {
				int _temp = _array[_j];
				if (_temp > _array[290837726 + _j]) {
					_array[_j] = _array[31509739 + _j];
					_array[471528281 + _j] = _temp;
				}
			}
		}
	}

	public ActionDispatcher() {
		// One listener serves every attach in dispatchAll; without this decrement tryDispatch
		// would keep returning true.
		completionListener = new ImageDecoder.Listener() {
			@Override
			public void onAttach(GameActor source, ImageDecoder prev)
			{
				pendingCount--;
				source.removeDecoder(prev);
			}

		};
	}

	public boolean tryDispatch() {
		if (pendingCount > 0) {
			renderer.endTurn( true );
			return true;
		}
		return false;
	}

	public void dispatchAll( ImageDecoder[]images )	{
		// Starts at the batch size. Actors lacking flag 8 are counted off at once, so three
		// decoders with one such actor leave 2 awaiting callbacks; an empty array leaves 0.
		pendingCount	= images.length;

		for ( ImageDecoder it : images )
		{
			GameActor Unit = renderer.getUnitAt(ActorIds.getReplaceActorID(it.channelId));
			if ( Unit.checkFlag(8) )
				it.attach( Unit, completionListener );
			else
				pendingCount--;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// After dispose, dispatchAll would pass a null listener to attach.
		completionListener = null;
	}

	@Override
	public String toString() {
		if (keyHash < -663432306 && lengthKey != null)
			sortPairs(new int[] {
					256148153
			});

		return super.toString();
	}

}
