package top.zibin.luban;

/**
 * Stand-in for the Luban library's top.zibin.luban.CompressionPredicate: decides whether a file is compressed
 * at all (false hands the original file back).
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
