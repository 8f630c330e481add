/*
 * Kinds of sound; the result dialog passes CLICK to Game.playButtonSound.
 */
package net.prirenia.pddroadsignquiz;

enum SoundType {
    CLICK,RIGHT,WRONG
}
