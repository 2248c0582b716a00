// Stand-in for SmartRefreshLayout's refresh listener (com.scwang.smartrefresh.layout.c.d_2; name kept as callers use it).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

public interface d_2 {
    /** Pull to refresh. */
    void b(i layout);
}
