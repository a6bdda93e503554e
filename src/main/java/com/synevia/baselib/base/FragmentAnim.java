/*
 * Plain holder of four animation resource ids, set in the constructor in transaction order; the
 * public fields stay writable afterwards.
 */
package com.synevia.baselib.base;

/**
 * The four animation resources a fragment transaction uses: enter, exit, pop enter, pop exit.
 */
public class FragmentAnim {

    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public FragmentAnim(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }
}
