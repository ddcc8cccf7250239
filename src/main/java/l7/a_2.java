/*
 * Contract returning an l_2 of String, taking an a_3 listener, and returning a String.
 */
package l7;

import c5.l_2;

public interface a_2 {
    l_2<String> a();

    void b(a_3 listener);

    String c();

    interface a_3 {
    }
}
