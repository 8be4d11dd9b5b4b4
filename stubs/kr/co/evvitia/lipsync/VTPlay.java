// Stand-in for the VoiceText engine SDK (outside native code): the lip-sync player, which the app
// only declares a field of.
package kr.co.evvitia.lipsync;

public class VTPlay {
}
