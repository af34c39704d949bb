package com.ralmero.pet.care.wash;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State shared by all screens. buttonsName holds the activities ("bath", "care", "dressup") not
 * yet offered in this round; the first of them is offered next.
 */
public class Settings {

	static final List<String> activities = Arrays.asList("bath", "care", "dressup");

	public static float Width, Height;

	public static boolean MusicEnable, SoundsEnable, FirstTime, comingFromGamePlay;

	public static int selectedPetNo = 1;

	public static int playActivities;

	public static ArrayList<String> buttonsName;

	/**
	 * Counts one more played activity and refills an empty list with the activities other than
	 * the one shown.
	 */
	public static void checkButtonNameSize(String shown) {
		playActivities++;

		if (buttonsName == null || buttonsName.isEmpty()) {
			buttonsName = new ArrayList<String>(activities);
			buttonsName.remove(shown);
		}
	}

	/**
	 * The number of the activity offered next: bath 1, care 2, dressup 3.
	 */
	public static int getButtonNum() {
		return activities.indexOf(buttonsName.get(0)) + 1;
	}

	public static void startSelectedActivity(Activity from) {
		Class<?> next = PetDressupActivity.class;
		if (getButtonNum() == 1) {
			FirstTime = false;
			next = SelectionAndBathActivity.class;
		} else if (getButtonNum() == 2) {
			next = PetCareActivity.class;
		}

		from.startActivity(new Intent(from, next));
		from.finish();
	}
}
