// Stand-in for the SVOX Prompter engine (outside native SDK): adjustable speech parameters.
package svox.prompter;

public enum TTSParamId {
	PITCH, SPEED
}
