package app.device;

import java.util.Random;

public class RandomRange {
	public RandomRange() {

	}

	public static double randomDouble(double min, double max) {
		// Negative bounds return min with no randomness. The result falls in [min, max), and if
		// min > max it falls in (max, min].
		if (min < 0 || max < 0) {
			return min;

		}

		if (min == max) {
			return min;
		}

		double gap = max - min;
		double random_num = 0;
		try {
			Random rand = new Random();
			random_num = rand.nextDouble();
		}catch (Exception e){
			e.printStackTrace();
			return max;
		}

		random_num = min + random_num * gap;
		return random_num;
	}

	public static int randomInt(int min, int max) {
		if (min < 0 || max < 0) {
			return min;
		}
		
		if (min == max) {
			return min;
		}
		
		int random_num = 0;

		try {
			Random rand = new Random();
			// nextInt(max - min + 1) gives 0 to max-min evenly, so the result is min to max with
			// both ends included. A min greater than max makes the bound zero or negative, nextInt
			// throws, and the catch block then returns max.
			random_num = rand.nextInt(max - min + 1) + min;
		}catch (Exception e){
			e.printStackTrace();
			return max;
		}
		
		
		
		return random_num;
	}

}
