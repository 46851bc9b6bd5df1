/*
 * Contract for objects that can report whether they are empty.
 */
package app.util;

public interface Emptyable {
    /**
     * @return 判断当前对象是否为空
     */
    boolean isEmpty();
}
