package obsatix;

/**
 * Named only as the element type of Utils.list and Fragment3RamadanTimes.arraylist; nothing reads
 * a member of it.
 */
public class Constant {
}
