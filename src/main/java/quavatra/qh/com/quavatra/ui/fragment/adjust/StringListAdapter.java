/*
 * Supplies wheel items from a list of strings. kind is stored, but every branch of both methods
 * reads the same list the same way.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import java.util.ArrayList;

import ui.wheel.WheelDataSource;

public final class StringListAdapter
    extends WheelDataSource {
    /**
     * Must be assigned before the wheel queries the adapter; while it is null, both methods throw
     * NullPointerException.
     */
    public ArrayList items;
    public final int kind;

    public StringListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getItemText(int position)
    {

        if (this.kind != 0)
        {

            if (this.kind != 1)
            {

                if (this.kind != 2)
                {

                    if (this.kind != 3)
                    {

                        if (this.kind != 4)
                        {

                            // Each element is cast to String, and a position outside the list
                            // throws IndexOutOfBoundsException from ArrayList.
                            return (String)items.get(position);
                        }

                        return (String)items.get(position);
                    }

                    return (String)items.get(position);
                }


                return (String)items.get(position);
            }


            return (String)items.get(position);
        }


        return (String)items.get(position);
    }

    @Override
    public final int getCount()
    {

        if (this.kind != 0)
        {

            if (this.kind != 1)
            {

                if (this.kind != 2)
                {

                    if (this.kind != 3)
                    {

                        // The count is always the current list size, so changes to items show on
                        // the next query.
                        return items.size();
                    }

                    return items.size();
                }

                return items.size();
            }

            return items.size();
        }

        return items.size();
    }
}
