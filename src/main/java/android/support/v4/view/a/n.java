package android.support.v4.view.a;

import android.os.Build;

/**
 * Wraps one accessibility record object and sends each setter to an implementation picked once by
 * API level. All instances share that implementation.
 */
public class n {
    private static c a;
    private final Object b;

    /**
     * One setter per record property. Each takes the wrapped record as its first argument.
     */
    interface c {
        void a(Object info, int fromIndex);

        void c(Object info, int itemCount);

        void f(Object info, int maxScrollX);

        void g(Object info, int maxScrollY);

        void d(Object info, int scrollX);

        void e(Object info, int scrollY);

        void a(Object info, boolean scrollable);

        void b(Object info, int toIndex);
    }

    /**
     * Implementation for API levels below 14. Every setter is empty, so these calls are silently
     * dropped.
     */
    static class e implements c {
        @Override
        public void a(Object info, int fromIndex) {
        }

        @Override
        public void a(Object info, boolean scrollable) {
        }

        @Override
        public void b(Object info, int toIndex) {
        }

        @Override
        public void c(Object info, int itemCount) {
        }

        @Override
        public void d(Object info, int scrollX) {
        }

        @Override
        public void e(Object info, int scrollY) {
        }

        @Override
        public void f(Object info, int maxScrollX) {
        }

        @Override
        public void g(Object info, int maxScrollY) {
        }

        e() {
        }
    }

    /**
     * Chosen on API 14. Forwards indices, item count, scroll position and the scrollable flag to
     * o. The max scroll setters still fall through to the empty base.
     */
    static class a_2 extends e {
        a_2() {
        }

        @Override
        public void a(Object info, int fromIndex) {
            o.a(info, fromIndex);
        }

        @Override
        public void a(Object info, boolean scrollable) {
            o.a(info, scrollable);
        }

        @Override
        public void b(Object info, int toIndex) {
            o.b(info, toIndex);
        }

        @Override
        public void c(Object info, int itemCount) {
            o.c(info, itemCount);
        }

        @Override
        public void d(Object info, int scrollX) {
            o.d(info, scrollX);
        }

        @Override
        public void e(Object info, int scrollY) {
            o.e(info, scrollY);
        }
    }

    /**
     * Chosen on API 15. Adds the max scroll X and Y setters through p.
     */
    static class b extends a_2 {
        b() {
        }

        @Override
        public void f(Object info, int maxScrollX) {
            p.a(info, maxScrollX);
        }

        @Override
        public void g(Object info, int maxScrollY) {
            p.b(info, maxScrollY);
        }
    }

    /**
     * Chosen from API 16 up. It adds nothing over b.
     */
    static class d_2 extends b {
        d_2() {
        }
    }

    static {
        // Checks run from the highest level down, so each device gets the most capable class its
        // level allows.
        if (Build.VERSION.SDK_INT >= 16) {
            a = new d_2();
        } else if (Build.VERSION.SDK_INT >= 15) {
            a = new b();
        } else if (Build.VERSION.SDK_INT >= 14) {
            a = new a_2();
        } else {
            a = new e();
        }
    }

    /**
     * The record may be null; hashCode and equals handle that case.
     */
    @Deprecated
    public n(Object record) {
        this.b = record;
    }

    public void a(boolean scrollable) {
        a.a(this.b, scrollable);
    }

    public void d(int itemCount) {
        a.c(this.b, itemCount);
    }

    /**
     * The letters do not match the interface: c(int) sets scrollY and e(int) sets scrollX.
     */
    public void c(int scrollY) {
        a.e(this.b, scrollY);
    }

    public void e(int scrollX) {
        a.d(this.b, scrollX);
    }

    public void g(int maxScrollY) {
        a.g(this.b, maxScrollY);
    }

    public void f(int maxScrollX) {
        a.f(this.b, maxScrollX);
    }

    /**
     * a(int) sets the to-index and b(int) sets the from-index.
     */
    public void a(int toIndex) {
        a.b(this.b, toIndex);
    }

    public void b(int fromIndex) {
        a.a(this.b, fromIndex);
    }

    @Override
    public int hashCode() {
        return this.b == null ? 0 : this.b.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        n other = (n) obj;
        if (this.b == null) {
            if (other.b != null) {
                z = false;
            }
            return z;
        } else if (this.b.equals(other.b)) {
            return true;
        } else {
            return false;
        }
    }
}
