package com.jalrenix.app.animation;

import java.util.List;

/**
 * What a dialog asks of the animated assistant: play a state's animation codes, or the wait
 * animation while a request runs.
 */
public interface AnimationController {
	void playAnimations(List animations);

	void playWaitAnimation();
}
