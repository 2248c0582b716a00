// Stand-in for SmartRefreshLayout's refresh-layout interface (com.scwang.smartrefresh.layout.a.i; name kept as callers use it).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.c.d_2;

/** a(listener) set listener, a(enable) load more on/off, g() finish refresh, h() finish load more,
 *  i() auto refresh, l() finish load more with no more data. */
public interface i {
    void a(d_2 listener);

    void a(boolean enableLoadMore);

    void g();

    void h();

    void i();

    void l();
}
