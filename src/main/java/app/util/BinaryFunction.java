package app.util;

/**
 * 二元函数的抽象
 */
public interface BinaryFunction<P1, P2, R> extends Producer<R> {
    /**
     * @param param1 参数类型1
     * @param param2 参数类型2
     * @return       执行value
     */
    R invoke(P1 param1, P2 param2);
}
