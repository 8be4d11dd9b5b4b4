// Stand-in for the SVOX Prompter engine (outside native SDK): receives the prompter's state changes.
package svox.prompter;

public class PrompterEventAdapter {
	private volatile boolean deleted;

	public void eventStateChanged(PState state) {
	}

	/** Releases the adapter; the prompter sends it nothing more. */
	public void delete() {
		deleted = true;
	}

	final boolean isDeleted() {
		return deleted;
	}
}
