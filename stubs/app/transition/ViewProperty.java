// Stands in for androidx.transition's view Property objects (one class for several, told apart by id): the value type,
// the name and the id.
package app.transition;

public final class ViewProperty {
    public final Class type;
    public final String name;
    public final int id;

    public ViewProperty(Class type, String name, int id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }
}
