// Stand-in for the SVOX Prompter engine (outside native SDK): prompter states.
package svox.prompter;

public enum PState {
	IDLE, PLAYING
}
