// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.entity.scene.background;

/** Only named as a field type by the game. */
public class RepeatingSpriteBackground {
}
