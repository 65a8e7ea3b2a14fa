/*
 * Querydsl query type for Dummy that reaches inherited properties through a QBasicPojo built on
 * itself.
 */
package novelty.datacontrol.pojo;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;

/**
 * QDummy is a Querydsl query type for Dummy
 */
public class QDummy extends EntityPathBase<Dummy> {

    private static final long serialVersionUID = 915637958L;

    public static final QDummy dummy = new QDummy("dummy");

    /**
     * Field initializers run after the EntityPathBase constructor, so this already carries its
     * type and metadata when wrapped as a BasicPojo path.
     */
    public final QBasicPojo _super = new QBasicPojo(this);

    /**
     * Aliases the inherited id, so dummy.id and dummy._super.id are the same path object.
     */
    public final NumberPath<Long> id = _super.id;

    public QDummy(String variable) {
        super(Dummy.class, PathMetadataFactory.forVariable(variable));
    }

    public QDummy(Path<? extends Dummy> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDummy(PathMetadata<?> metadata) {
        super(Dummy.class, metadata);
    }

}
