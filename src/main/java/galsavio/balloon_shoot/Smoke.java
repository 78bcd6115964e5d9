/*
 * Builds points spaced 30 scaled units along the segment from (x1, y1) toward (x2, y2), leaving
 * out the start and stopping before the end. It also keeps laserTime as arrow_visible_time. If the
 * end lies left of the start, or below it on a vertical segment, no points are added.
 */
package galsavio.balloon_shoot;

import java.util.ArrayList;

public class Smoke {
	ArrayList smoke_list = new ArrayList();
	float arrow_visible_time;

	Smoke(float x1, float y1, float x2, float y2, float laserTime) {
		this.arrow_visible_time = laserTime;

		float y_diff = y2 - y1;
		float x_diff = x2 - x1;
		if (x_diff == 0) {
			for (float yPos = y1 + (30 * Define.SCALE_Y); yPos < y2; yPos = yPos
					+ (30 * Define.SCALE_Y)) {
				smoke_list.add(new point(x1, yPos));
			}
		} else if (y_diff == 0) {
			for (float xPos = x1 + (30 * Define.SCALE_X); xPos < x2; xPos = xPos
					+ (30 * Define.SCALE_X)) {
				smoke_list.add(new point(xPos, y1));
			}
		} else {
			// For (0, 0) to (90, 60) with SCALE_X 1, the slope is 2/3, so the points are (30, 20)
			// and (60, 40).
			float slope = (y2 - y1) / (x2 - x1);

			for (float xPos = x1 + (30 * Define.SCALE_X); xPos < x2; xPos = xPos
					+ (30 * Define.SCALE_X)) {
				float yPos = slope * (xPos - x1) + y1;
				smoke_list.add(new point(xPos, yPos));
			}
		}

	}

}
