package net.prirenia.pddroadsignquiz;

/**
 * Marker of the app's screens; it holds no members.
 */
interface IConst {
}
