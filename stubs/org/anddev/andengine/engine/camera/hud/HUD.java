// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/** A scene fixed to the camera: its entities stay at their screen positions while the camera moves. */
public class HUD extends Scene {
}
