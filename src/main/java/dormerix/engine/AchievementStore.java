/*
 * Keeps 18 achievement flags in memory and persists them as 18 booleans in the "Achievements"
 * record store. unlock sets a flag once and passes the id to AchievementPopup, so an id queues a
 * popup only when its flag was clear. load must run before save, because save does nothing until
 * loaded is set. A missing store or a failed read still sets loaded, and a failed read clears all
 * flags.
 */
package dormerix.engine;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore
{
    private static boolean[] unlocked = new boolean[18];
    /**
     * Set by every outcome of load; it keeps save from writing flags before any load has run.
     */
    private static boolean loaded = false;
    
    public static void reset()
    {
        for (int i = 0; i < 18; ++i)
        {
            unlocked[i] = false;
        }
    }
    
    /**
     * id must be 0 to 17 or the array access throws; unlocking an id that is already set does
     * nothing.
     */
    public static void unlock(int id)
    {
        if (!unlocked[id])
        {
            unlocked[id] = true;
            AchievementPopup.queueAchievement(id);
        }
    }
    
    public static boolean isUnlocked(int id)
    {
        return unlocked[id];
    }
    
    public static void load()
    {
        RecordStore store = RecordStore.openForRead("Achievements");
        
        if (store == null)
        {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            loaded = true;
            return;
        }

        
        try
        {
            DataInputStream input = store.input();
            
            // An empty record leaves the current flags as they were.
            if (input != null && input.available() > 0)
            {
                for (int i = 0; i < 18; ++i)
                {
                    unlocked[i] = input.readBoolean();
                }
            }
            
            store.close();
            
            loaded = true;
            return;
        }
        catch (Exception e)
        {
        }
        
        // Reached only when reading throws; partly read flags are discarded by clearing them all.
        reset();
        
        loaded = true;
        return;
    }
    
    public static void save()
    {      
        if (!loaded)
        {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        
        RecordStore store = RecordStore.openForWrite("Achievements");
        
        if (store == null)
            return;
        
        try
        {
            DataOutputStream output = store.output();

            // Writes the same 18 booleans in the order load reads them.
            for (int i = 0; i < 18; ++i)
            {
                output.writeBoolean(unlocked[i]);
            }
            
            store.close();
        }
        catch (IOException e)
        {
        }
        
        return;
    }
    
    public static void prepare()
    {
    }
}
