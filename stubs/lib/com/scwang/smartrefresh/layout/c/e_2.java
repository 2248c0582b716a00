// Stand-in for SmartRefreshLayout's refresh + load-more listener (com.scwang.smartrefresh.layout.c.e_2; name kept as callers use it).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

public interface e_2 extends d_2 {
    /** Load more. */
    void a(i layout);
}
