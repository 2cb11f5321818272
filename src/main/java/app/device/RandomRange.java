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
			// nextInt(max) gives 0 to max-1, and the modulo and offset do not spread the result
			// evenly. For example, min 5 and max 10 can give 5 to 10, but not 10 only when the raw
			// value is 5. A min greater than max can make the modulus zero or negative, and the
			// catch block then returns max.
			random_num = rand.nextInt(max) % (max - min + 1) + min;
		}catch (Exception e){
			e.printStackTrace();
			return max;
		}
		
		
		
		return random_num;
	}

}
