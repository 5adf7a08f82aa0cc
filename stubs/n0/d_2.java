// Stand-in for the push token service's completion listener type.
package n0;

public interface d_2<T> {
    void a(i_2<T> task);
}
