/*
 * Reports video transcoding back to a PlayerFragment. Start shows a processing dialog, progress
 * updates it, and a finished output starts playback of that output. Each UI call is posted to the
 * fragment's uiHandler, so the fragment's methods run on that handler's thread whichever thread
 * calls back.
 */
package com.drarinex.drarinex.ui.player;

import com.drarinex.drarinex.utils.VideoTransCoder;

import java.io.File;

class PlayerFragmentClosure12 implements VideoTransCoder.ProgressCallback {

    final PlayerFragment fragment;
    final File file;

    PlayerFragmentClosure12(PlayerFragment fragment, File file) {

        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onStart() {

        fragment.uiHandler.post(() -> fragment.showProcessingDialog());

    }

    @Override
    public void onProgress(final double progress) {

        // The cast truncates the double, so a progress of 42.9 is shown as 42.
        fragment.uiHandler.post(() -> fragment.updateProcessingProgress((int)progress));

    }

    @Override
    public void onTranscodeFinished(String outputFile) {

        // A null output skips both playback and deletion, which leaves the source file on disk.
        if(outputFile != null) {

            fragment.uiHandler.post(() -> fragment.onStreamStarted(outputFile));

            // the source file is no longer needed once transcoding produced an output
            if(file.exists()) {
                file.delete();
            }
        }
    }
}
