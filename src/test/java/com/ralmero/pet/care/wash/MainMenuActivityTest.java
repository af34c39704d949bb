package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void startsOnTheMenuWithItsButtonsTakingTouches() {
		Player<?> menu = Player.launchApp().idle(1.5);

		MainMenuActivity activity = (MainMenuActivity) menu.activity;
		assertSame(activity.scene, activity.getEngine().getScene());
		assertTrue(activity.scene.getTouchAreas().containsAll(Arrays.asList(activity.play, activity.store,
				activity.tenlogix, activity.musicBtn, activity.soundBtn)));
		assertEquals(5, activity.scene.getTouchAreas().size());
	}
}
