/*
 * Holds one RxJava Function that combines an array of values into one result.
 */
package combining;

import io.reactivex.functions.Function;

public final class ZipOperator {
    public final Function<? super Object[], ?> zipper;

    public ZipOperator(Function<? super Object[], ?> zipper) {
        this.zipper = zipper;
    }
}
