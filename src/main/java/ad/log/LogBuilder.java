package ad.log;

/**
 * 日志文字的拼接：以给定开头起一个StringBuilder.
 */
public final class LogBuilder {

    /**
     * A null head throws NullPointerException from the StringBuilder constructor.
     */
    public static StringBuilder create(String head) {
        return new StringBuilder(head);
    }
}
