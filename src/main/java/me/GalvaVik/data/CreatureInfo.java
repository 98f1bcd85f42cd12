/*
 * Mutable pair of averaged health and member count for one stacked entity, held as a value in
 * Data's map.
 */
package me.GalvaVik.data;

public class CreatureInfo {

    private double Health;
    private int Size;

    /**
     * Leaves health 0 and size 0; Data.getInformation returns such an object for entities not in
     * the map.
     */
    public CreatureInfo() {

    }

    public CreatureInfo(double Health, int Size){
        this.Health = Health;
        this.Size = Size;
    }

    public double getHealth() {
        return Health;
    }

    public int getSize() {
        return Size;
    }

    public void setHealth(double health) {
        Health = health;
    }

    public void setSize(int size) {
        Size = size;
    }

}
