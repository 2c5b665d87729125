package placeholder;

/** Empty placeholder class. */
public final class Placeholder {}
