// Stand-in for the AndEngine game engine, which no registry serves: a plain replacement that runs the game's code and draws nothing.
package org.anddev.andengine.engine.handler;

/** Something the engine or a scene calls once a frame with the seconds that frame took. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
