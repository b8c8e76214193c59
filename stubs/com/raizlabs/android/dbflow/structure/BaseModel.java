// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A row that saves itself through the ModelAdapter registered for its class.
 */
public class BaseModel implements Model {

  /** Updates the row when it exists, else inserts it, in the table's own database. */
  public void save() {
    adapter().save(this);
  }

  /** Same as save(), on the given database (e.g. inside a transaction). */
  public void save(DatabaseWrapper wrapper) {
    adapter().save(this, wrapper);
  }

  /** Inserts the row through the adapter's insert statement. */
  public void insert(DatabaseWrapper wrapper) {
    adapter().insert(this, wrapper);
  }

  @SuppressWarnings("unchecked")
  private ModelAdapter<BaseModel> adapter() {
    return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
  }
}
