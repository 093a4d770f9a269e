package news.reader.app.util;

public class StringUtils {

    /**
     * Trims the title and folds runs of whitespace to one space. NFD leaves đ and Đ whole, so they
     * are turned into d and D here.
     */
    public static String normalizeTitle(String title) {
        return title.trim().replaceAll("\\s+", " ").replace('\u0111', 'd').replace('\u0110', 'D');
    }
}
