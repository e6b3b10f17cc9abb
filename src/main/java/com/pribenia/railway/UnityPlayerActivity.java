/*
 * Subclasses reach the player through the protected mUnityPlayer, which is set only once onCreate
 * has run.
 */
package com.pribenia.railway;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: creates its view and shows it as the activity's content.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus moves to the player so that key input reaches it.
        mUnityPlayer.requestFocus();
    }
}
