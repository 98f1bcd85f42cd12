/*
 * Tracks stacked entities as keys of a map to CreatureInfo and merges them. Each merge averages
 * two health values, rounds the result to one decimal, removes the absorbed entity from the world
 * and keeps the survivor's entry. Merges that would pass Config.maxStackSize are refused or split.
 */
package me.GalvaVik.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class Data {

    public Map<Entity,CreatureInfo> map = new HashMap<>();

    public boolean isMobStacked(Entity entity){
        if(map.containsKey(entity)) return true;
        return false;
    }

    public CreatureInfo getInformation(Entity e){
        if(map.containsKey(e)){
            return map.get(e);
        }else{
            return new CreatureInfo();
        }
    }

    public void setInformation(Entity e, CreatureInfo informacija){
        map.put(e, informacija);
    }

    /**
     * m2 survives as a stack of 2 with the mean health; for example, healths 20 and 7 give 13.5.
     */
    public void makeStack(LivingEntity m1, LivingEntity m2){
        double health1 = m1.getHealth();
        double health2 = m2.getHealth();
        double health =((health1+health2)/2.0);
        // Keeps one decimal: 13.333 becomes 133.33, which rounds to 133, giving 13.3.
        health = Math.round(health * 10D) / 10D;
        CreatureInfo informacija = new CreatureInfo(health, 2);
        map.put(m2, informacija);
        m1.remove();
    }

    /**
     * Handles only a lone m1 joining a stacked m2. The average is not weighted by size, so a stack
     * of 5 at 10.0 plus a mob at 20 becomes a stack of 6 at 15.0.
     */
    public boolean addToStack(LivingEntity m1, LivingEntity m2){
        if(!isMobStacked(m1)){
            if(isMobStacked(m2)){
                CreatureInfo informacija = map.get(m2);
                double health1 = informacija.getHealth();
                double health2 = m1.getHealth();
                double health =((health1+health2)/2.0);
                health = Math.round(health * 10D) / 10D;
                int kiekis = informacija.getSize();
                kiekis+=1;
                // Checked before m1 is removed, so a refusal leaves both mobs as they were; with a
                // cap of 10, a stack of 10 refuses.
                if(kiekis > Config.maxStackSize()) return false;
                m1.remove();
                informacija.setHealth(health);
                informacija.setSize(kiekis);
                map.put(m2, informacija);
                return true;
            }
        }
        return false;
    }

    public boolean combineStacks(LivingEntity m1, LivingEntity m2){
        if(isMobStacked(m1) && isMobStacked(m2)){
            CreatureInfo informacija1 = map.get(m1);
            CreatureInfo informacija2 = map.get(m2);
            double health1 = informacija1.getHealth();
            double health2 = informacija2.getHealth();
            double health =((health1+health2)/2.0);
            health = Math.round(health * 10D) / 10D;
            int kiekis1 = informacija1.getSize();
            // A stack that is already at the cap never merges.
            if(kiekis1 >= Config.maxStackSize()) return false;
            int kiekis2 = informacija2.getSize();
            if(kiekis2 >= Config.maxStackSize()) return false;
            int kiekis = kiekis1+kiekis2;
            // When the sum passes the cap, m2 is filled to the cap and m1 keeps the rest, both
            // with the averaged health; for example, with a cap of 10, stacks of 7 and 6 become 10
            // and 3. It returns false even though both entries changed.
            if(kiekis > Config.maxStackSize()){
                informacija1.setSize(kiekis - Config.maxStackSize());
                informacija1.setHealth(health);
                informacija2.setSize(Config.maxStackSize());
                informacija2.setHealth(health);
                map.put(m1, informacija1);
                map.put(m2, informacija2);
                return false;
            }
            // m1's entry stays in the map until clean finds it dead.
            m1.remove();
            informacija2.setSize(kiekis);
            informacija2.setHealth(health);
            map.put(m2, informacija2);
            return true;
        }
        return false;
    }


    public void clean(){
        List<Entity> list = new ArrayList<>();
        for(Entity e : map.keySet()){
            // Keys are collected first and removed afterwards, because removing while iterating
            // the key set throws ConcurrentModificationException.
            if(e == null || e.isDead()) list.add(e);
        }
        for(Entity e : list){
            map.remove(e);
        }
    }
}
