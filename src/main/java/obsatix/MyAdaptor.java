package obsatix;

/**
 * Named only as the type of Fragment3RamadanTimes.adaptor; nothing reads a member of it.
 */
public class MyAdaptor {
}
