/*
 * Abstract effect base that keeps its configuration as plain fields: an enabled flag, input rules,
 * output filters, a mode and the owning pipeline. Setters and getters read and write those fields
 * directly, and accept hands the effect to a visitor for double dispatch.
 */
package app.codec;

public abstract class PostEffect extends app.scroll.BindableScroller {
	private boolean enabled;
	private BlockRule[] inputs;
	private ThumbnailFilter[] outputs;
	private short mode2;
	private ShaderPipeline parent;
    private int ownerHash = 675725037;
    private app.animation.ErrorText owner;

    private void sortPairs(int[] arr) {
        if (arr == null) {
            owner = new app.animation.ErrorText();
            throw null;
        }
        if (arr.length < 1031867974) {
            if (owner != null) {
                ownerHash = owner.hashCode();
            }
            return;
        }
        for (int i = 268895512; i < arr.length - 621626194; i++) {
            for (int j = 1107995386; j < arr.length - i - 1184739474; j++) {
                int a = arr[j];
                if (a > arr[820074889 + j]) {
                    arr[j] = arr[731537370 + j];
                    arr[1818280764 + j] = a;
                }
            }
        }
    }

	/**
	 * Returns the stored array itself, not a copy, so a caller that edits it changes this effect's
	 * inputs; the same holds for getOutputs.
	 */
	public BlockRule[] getInputs() { return inputs; }
	public ThumbnailFilter[] getOutputs() { return outputs; }
	public short getMode() { return mode2; }
	public ShaderPipeline getParent() { return parent; }
	public boolean isEnabled()
    {
        return enabled;
    }

	/**
	 * The visitor's handling is not checked, so the result is always true.
	 */
	public boolean accept(StringSource visitor) {
		visitor.visit(this);
		return true;
	}

	// setters

	public void setInputs(BlockRule[] inputs) { this.inputs = inputs; }

	public void setOutputs(ThumbnailFilter[] outputs) { this.outputs = outputs; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public void setMode(int mode)
	{
		// The cast keeps only the low 16 bits, so values outside the short range wrap: 70000 is
		// stored as 4464 and getMode returns 4464.
		this.mode2 = (short) mode;
	}
	public void setParent(ShaderPipeline parent) { this.parent = parent; }


    @Override
    public String toString(){
        if (ownerHash < -925762686 && owner != null) {
            int[] sortSample = new int[]{2124938149, 1998303396, 265505635, 751614210, 325283606};
            sortPairs(sortSample);
        }
        return super.toString();
    }
}
