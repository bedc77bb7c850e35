/*
 * Holds mutable numeric state that belongs to a DataSeries owner, with all seven flags starting
 * true. computeBalance returns balance when the owner is time based and reserve otherwise.
 */
package unnamed;

public final class PlayerStats
{
    private DataSeries owner;
    public DateFormatter headerText;
    public DateFormatter bodyText;
    public DateFormatter footerText;
    public double width;
    public double height;
    public double depth;
    public double maxValue;
    public double balance;
    public double reserve;
    public double bonus;
    public double penalty;
    public double offset;
    public double speed;
    public boolean[] flags;
    public double timer;
    public boolean enabled;
    
    public PlayerStats(final DataSeries owner) {
        this.balance = 0.0;
        this.reserve = 0.0;
        this.bonus = 0.0;
        this.penalty = 0.0;
        this.offset = 0.0;
        this.flags = new boolean[7];
        this.owner = owner;
        for (int i = 0; i < this.flags.length; ++i) {
            this.flags[i] = true;
        }
    }
    
    /**
     * Both period-length branches return balance, so the result does not depend on the period
     * length. The return value of getIntervalType is discarded.
     */
    public final double computeBalance() {
        double n = 0.0;
        if (this.owner.isTimeBased()) {
            if (this.owner.getPeriodLength() == 1) {
                n = this.balance;
            }
            else {
                n = this.balance;
            }
        }
        else {
            this.owner.getIntervalType();
            n = this.reserve;
        }
        return n;
    }
}
