/*
 * Stand-in for the Baidu speech recognizer's listener base class (not served by any registry):
 * a(code, subCode, message, desc) on error, a(desc) when ready, b(results, desc) on the final result.
 */
package com.baidu.aip.asrwakeup3.core.a.a;

import com.baidu.aip.asrwakeup3.core.a.b_2;

public class a_2 {
    public void a(int errorCode, int subErrorCode, String errorMessage, b_2 descMessage) {
    }

    public void a(b_2 eventManagerParams) {
    }

    public void b(String[] results, b_2 descMessage) {
    }
}
