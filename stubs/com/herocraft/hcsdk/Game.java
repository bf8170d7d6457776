// Stand-in for this SDK's Game: hands the extensions the running loader activity.
package com.herocraft.hcsdk;

import android.app.Activity;

import com.ideaworks3d.marmalade.LoaderActivity;

public class Game {
    public static Activity getActivity() {
        return LoaderActivity.m_Activity;
    }
}
