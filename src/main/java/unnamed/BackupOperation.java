/*
 * Names the two requests the backup dialogs can make.
 */
package unnamed;

/** What the Drive backup and restore dialogs ask for. */
public enum BackupOperation {
    BACKUP, RESTORE
}
