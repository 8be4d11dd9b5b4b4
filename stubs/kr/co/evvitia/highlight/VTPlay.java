// Stand-in for the VoiceText engine SDK (outside native code): the highlighting player, which the
// app only declares a field of.
package kr.co.evvitia.highlight;

public class VTPlay {
}
