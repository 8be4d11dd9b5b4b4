/*
 * Plays a dialog state's sound on a background thread through the state machine's shared
 * MediaPlayer. The path is first tried as a file on disk. If there is no such file, the dialog's
 * skill is asked: a FileSkill resolves it to a file and a PackagedSkill opens a descriptor. When
 * neither yields a source, the path is read from the app's assets. The player is prepared
 * synchronously here, and SoundPreparedListener starts it only if the machine still holds that
 * same player.
 */
package com.jalrenix.app.statemachine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.FileSkill;
import com.jalrenix.app.skills.PackagedSkill;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

final class SoundPlayTask implements Runnable {

    private String soundPath;
    /**
     * Also read by SoundPreparedListener, which compares the machine's current player with the one
     * that finished preparing.
     */
    final StateMachine stateMachine;

    SoundPlayTask(StateMachine sm, String sound) {
        stateMachine = sm;
        this.soundPath = sound;
    }

    public final void run() {
        // goToState releases and nulls the player before starting this task, so a fresh player is
        // usually created here.
        if (stateMachine.mediaPlayer == null) {
            stateMachine.mediaPlayer = new MediaPlayer();
        }
        stateMachine.mediaPlayer.stop();
        stateMachine.mediaPlayer.reset();

        RandomAccessFile raf = null;
        AssetFileDescriptor afd = null;
        try {
            FileDescriptor fd;
            // An existing file path is opened directly, and only otherwise is the skill looked up
            // by the dialog name.
            File soundFile = new File(soundPath);
            if (soundFile.exists()) {
                raf = new RandomAccessFile(soundFile, "r");
                fd = raf.getFD();
            } else {
                // falls back to the APK assets unless the skill provides the sound
                boolean openFromModel = true;

                Context context = stateMachine.service.getApplicationContext();
                SkillManager skillManager = SkillManager.getInstance(context);
                String dialogName = stateMachine.model.getName();
                Skill2 skill = skillManager.getSkill(dialogName);

                // A skill that is neither FileSkill nor PackagedSkill, or one that finds no source
                // for the path, leaves openFromModel true so that the assets are tried.
                if (skill != null && skill instanceof Skill) {
                    if (skill instanceof FileSkill) {
                        FileSkill fileSkill = (FileSkill) skill;
                        MAssistantService service = stateMachine.service;
                        File file = fileSkill.getFile(soundPath);
                        if (file != null && file.exists()) {
                            openFromModel = false;
                            raf = new RandomAccessFile(file, "r");
                            fd = raf.getFD();
                        } else {
                            fd = null;
                        }
                    } else if (skill instanceof PackagedSkill) {
                        PackagedSkill packagedSkill = (PackagedSkill) skill;
                        afd = packagedSkill.openFileDescriptor(soundPath);
                        fd = afd != null ? afd.getFileDescriptor() : null;
                        if (fd != null) {
                            openFromModel = false;
                        }
                    } else {
                        fd = null;
                    }
                } else {
                    fd = null;
                }

                if (openFromModel) {
                    afd = stateMachine.service.getAssets().openFd(soundPath);
                    fd = afd.getFileDescriptor();
                }
            }

            // A descriptor from assets or a packaged skill can cover a region inside a larger
            // file, so its offset and length are passed. A plain file is used whole.
            if (afd != null) {
                stateMachine.mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
            } else {
                stateMachine.mediaPlayer.setDataSource(fd);
            }
            stateMachine.mediaPlayer.setOnPreparedListener(new SoundPreparedListener(this));
            stateMachine.mediaPlayer.prepare();
        } catch (Exception ex) {
            String str = "Can't play sound " + soundPath;
        } finally {
            // Both descriptors are closed whether setup succeeded or threw.
            try {
                if (raf != null) raf.close();
                if (afd != null) afd.close();
            } catch (IOException ignored) {
            }
        }
    }
}
