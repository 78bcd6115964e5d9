package galsavio.balloon_shoot;

/**
 * One trail dot's place, as Smoke lays them out.
 */
public class point {
	float x, y;

	point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
