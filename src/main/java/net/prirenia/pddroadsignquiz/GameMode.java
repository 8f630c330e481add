/*
 * Set in Game.mode by the main menu's two quiz buttons.
 */
package net.prirenia.pddroadsignquiz;

/**
 * The two kinds of quiz: CLASSIC picks the sign's name among buttons, YESNO answers whether one
 * shown name is the sign's.
 */
enum GameMode {
    CLASSIC,YESNO
}
