package f.a.a.e;

/** Stand-in for RxJava's Consumer under its short name. */
public interface c_2<T> {
    void a(T t);
}
