/*
 * Pairs a sound name with its loaded sample for SharedFiles lookups.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.audio.Sound;

public class SoundEntry
    {
    String name;
    Sound sample;
    }
