package app.device;

import java.util.Random;

/**
 * 工具类 - 简单随机数
 */
public class RandomUtil {

    /**
     * 获取一个1到N之间的随机整数
     *
     * @return int型整数(1-N之间)
     */
    public static int randomOneToN(int maxbound) {
        Random random = new Random();
        // maxbound must be positive or nextInt throws. The result is 1 to maxbound.
        return random.nextInt(maxbound) + 1;
    }


    /**
     * 获取一个指定范围(N)的随机整数
     *
     * @param N 范围
     * @return int型整数(0到N-1之间)
     */
    public static int randomBelow(int N) {
        Random rnd = new Random();
        return rnd.nextInt(N);
    }

    /**
     * 获取一个0到N-1打乱顺序的整数数组
     *
     * @param N 范围
     * @return int型数组
     */
    public static int[] shuffledIndices(int N) {
        int[] indicies = new int[N];

        for (int i = 0; i < N; i++) {
            indicies[i] = i;
        }

        // Fisher-Yates: each slot is swapped with an index in 0 to i, so all orders are equally
        // likely. N of 0 returns an empty array, and a negative N throws.
        Random rnd = new Random();
        for (int i = 0; i < N; i++) {
            int j = rnd.nextInt(i + 1);
            int t = indicies[i];
            indicies[i] = indicies[j];
            indicies[j] = t;
        }
        return indicies;
    }

}
